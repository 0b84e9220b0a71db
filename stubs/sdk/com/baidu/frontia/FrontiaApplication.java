// Stand-in for Baidu Frontia's FrontiaApplication: a plain Application; there is no Frontia service to set up.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
