// Stand-in for the Cocos2d-x engine's activity: it hands itself to Cocos2dxHelper and shows a
// plain view; there is no renderer and no native library.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        setContentView(new View(this));
    }
}
