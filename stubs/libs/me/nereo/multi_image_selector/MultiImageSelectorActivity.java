// Stand-in for the nereo multi-image-selector library: the picker screen. It lists no pictures
// yet; Back finishes it with RESULT_CANCELED.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ListView(this));
    }
}
