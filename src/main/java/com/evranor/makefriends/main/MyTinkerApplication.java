/*
 * Tinker application shell whose constructor passes flag value 15, the delegate class name, the
 * loader class name and false.
 */
package com.evranor.makefriends.main;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MyTinkerApplication extends TinkerApplication {
    public MyTinkerApplication() {
        super(15,
                "com.evranor.makefriends.main.MyTinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
