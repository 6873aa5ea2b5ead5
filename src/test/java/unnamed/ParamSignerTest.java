package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The request signature: values in key order (upper case before lower case), empty ones skipped, then MD5. */
public class ParamSignerTest {

  @Test
  public void signsValuesInKeyOrderSkippingEmptyOnes() {
    Map<String, String> params = new HashMap<>();
    params.put("privatekey", "k");
    params.put("TOKEN", "");
    params.put("T", "1");
    params.put("APPCODE", "20003");
    // Empty TOKEN is skipped. Keys sort APPCODE, T, TOKEN, privatekey, so the values join to 20003
    // + 1 + k.
    assertEquals("200031k", ParamSigner.signParams(params));
    assertEquals("787ba5de79fb927562629a228706b8ac", Md5Utils.md5Hex(ParamSigner.signParams(params)));
  }

  @Test
  public void emptyParamsGiveNoSignature() {
    assertNull(ParamSigner.signParams(new HashMap<>()));
  }
}
