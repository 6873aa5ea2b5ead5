/*
 * Picks the base URL for API calls. getBaseUrl first honours a system property, and otherwise
 * walks the debug flag and the five code lists, checking each against AppPrefs.getAppCode(). As
 * the branches stand, every one of them returns apiHosts[1], so the lists only decide which branch
 * is taken.
 */
package unnamed;

import java.util.Arrays;

//api地址
public class ApiConfig {
    /**
     * getBaseUrl never returns apiHosts[0]; index 1 is used on every path.
     */
    public static final String[]  apiHosts={"http://api2.offline.app.example","https://api2.app.example","https://api2.app.example","https://api2.app.example","https://api2.app.example","https://api2.app.example"};
    public static final  String[] idListB={
            "10001","10020","20001", "10019"


    };

    public static final  String[] idListC={"10003","10017","10018"};

    public static final  String[] idListD={
            "10008", "10014"
    };

    public static final  String[] idListE={
           "10009", "10021"

    };

    public static final  String[] idListF={"10015", "10022"};

    public static String getBaseUrl(){
String host = System.getProperty("makefriends.api"); // the API host setting: the backend stand-in (README)
// A non-null property wins before AppConfig or AppPrefs are consulted, so setting it skips both
// lookups.
if (host != null) return host;
if(AppConfig.isDebug()){
    return apiHosts[1];
}
       else if (Arrays.asList(idListB).contains(AppPrefs.getAppCode())) {
           return apiHosts[1];

       }
       else if (Arrays.asList(idListC).contains(AppPrefs.getAppCode())) {
           return apiHosts[1];

       }
       else if (Arrays.asList(idListD).contains(AppPrefs.getAppCode())) {
           return apiHosts[1];

       }
       else if (Arrays.asList(idListE).contains(AppPrefs.getAppCode())) {
           return apiHosts[1];

       }

       else if (Arrays.asList(idListF).contains(AppPrefs.getAppCode())) {
           return apiHosts[1];

       }
       else {
           return apiHosts[1];
       }

    }



}
