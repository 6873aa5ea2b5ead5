package unnamed;

public class RandomUtils
{

    /**
     * 生成随机数
     */
    public static String generateRandomNumber()
    {
        // Yields 1000000000..9999999999 before the cast; a long holds the whole range
        // without saturating.
        long randomNumber = (long) ((Math.random() * 9 + 1) * 1000000000);
        return String.valueOf(randomNumber);
    }

}
