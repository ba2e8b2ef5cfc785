// Small replacement for the animated list library: a ListView that fades rows in as they come
// into view while a transition effect other than 0 is set.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

public class JazzyListView extends ListView implements AbsListView.OnScrollListener {
    private int transitionEffect;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int last = firstVisibleItem + visibleItemCount - 1;
        for (int position = firstVisibleItem; transitionEffect != 0 && position <= last; position++) {
            if (position < firstVisible || position > lastVisible) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(300);
                getChildAt(position - firstVisibleItem).startAnimation(fadeIn);
            }
        }
        firstVisible = firstVisibleItem;
        lastVisible = last;
    }
}
