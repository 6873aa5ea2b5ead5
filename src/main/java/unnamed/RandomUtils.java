package unnamed;

public class RandomUtils
{

    /**
     * 生成随机数
     */
    public static String generateRandomNumber()
    {
        // Yields 1000000000..9999999999 before the cast; values above Integer.MAX_VALUE saturate
        // at 2147483647.
        int randomNumber = (int) ((Math.random() * 9 + 1) * 1000000000);
        return String.valueOf(randomNumber);
    }

}
