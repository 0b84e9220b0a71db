// Stand-in for Baidu's MapView: a plain View (no tiles, no zoom controls drawn) holding the BaiduMap the code moves;
// dragging a finger over it pans the map's centre (start on down, change on move, finish on up).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private float lastX, lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No controls are drawn by this stand-in. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing renders, so there is nothing to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Only a one-finger drag is handled here, while Baidu's MapView also zooms with a two-finger
     * pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            map.report(0);
            break;
        case MotionEvent.ACTION_MOVE:
            map.panBy(event.getX() - lastX, event.getY() - lastY);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            map.report(2);
            break;
        default:
            return super.onTouchEvent(event);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
