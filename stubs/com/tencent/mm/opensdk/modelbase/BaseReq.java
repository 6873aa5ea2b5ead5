// Stand-in for the WeChat OpenSDK's BaseReq: the base of requests sent with IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
