package unnamed;

import com.sylavex.lib.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Response side of ParamSigner: the values of code, msg and data in key order.
 */
public class ResponseSigner {

    public static String sign(BaseResponse response) {
        Map<String, String> map = new HashMap<>();
        // The code as decimal text, e.g. 200 gives "200".
        map.put("code", response.getCode() + "");
        map.put("msg", response.getMsg());
        // Null data becomes the text "null".
        map.put("data", String.valueOf(response.getData()));
        return ParamSigner.signParams(map);
    }
}
