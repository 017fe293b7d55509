/*
 * A header view for pull-to-refresh lists, made of a text line, an arrow and a progress bar; its
 * state methods swap the text and flip or hide the arrow. The caller picks each state, since
 * nothing here tracks which one is current.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {

    private String pullText, releaseText, refreshingText;
    private final Animation flipUp, flipDown;
    private final TextView text;
    private final ImageView arrow;
    private final ProgressBar progress;
    
    public PullToRefreshHeader(Context context, int arrowImage, String pull, String release, String refreshing) {
        super(context);
        // Inflating with this as root attaches the layout's children to this header, so the
        // lookups below find them in it.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        
        this.text = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        this.arrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        this.progress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Rotates a half turn about the arrow's centre over 150 ms; fill-after keeps the arrow at
        // its end angle instead of snapping back.
        this.flipUp = new RotateAnimation(0.0f, -180.0f,
                                            Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setInterpolator(linearInterpolator);
        flipUp.setDuration(150L);
        flipUp.setFillAfter(true);
        
        // The reverse half turn, from -180 back to 0, returns the arrow to its first orientation.
        this.flipDown = new RotateAnimation(-180.0f, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setInterpolator(linearInterpolator);
        flipDown.setDuration(150L);
        flipDown.setFillAfter(true);
        
        this.pullText = pull;
        this.releaseText = release;
        this.refreshingText = refreshing;
        
        // Value 2 picks the up arrow; any other value, including 0, picks the down arrow.
        switch (arrowImage) {
            case 2:
                this.arrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
                
            default:
                this.arrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
    }
    
    public final void reset() {
        // Shows releaseText, not pullText, while restoring the arrow and hiding the progress bar.
        this.text.setText(this.releaseText);
        this.arrow.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.GONE);
    }
    
    public final void pull() {
        this.text.setText(this.pullText);
        // Clearing first drops any flip still running or held, so the new rotation starts from its
        // own start angle.
        this.arrow.clearAnimation();
        this.arrow.startAnimation(this.flipUp);
    }
    
    public final void refreshing() {
        this.text.setText(this.refreshingText);
        this.arrow.clearAnimation();
        // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
        this.arrow.setVisibility(View.INVISIBLE);
        this.progress.setVisibility(View.VISIBLE);
    }
    
    public final void release() {
        this.text.setText(this.releaseText);
        this.arrow.clearAnimation();
        this.arrow.startAnimation(this.flipDown);
    }

    /**
     * Only the text line changes colour.
     */
    public final void setTextColor(int textColor) {
        this.text.setTextColor(textColor);
    }
}
