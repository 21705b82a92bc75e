/*
 * Picasso image-load callback that keeps a RankedItemAdapter reference but does nothing on either
 * success or error.
 */
package pelbetia.earth3d.ui;

class ActionCallbackAdapter implements com.squareup.picasso.Callback {
    final RankedItemAdapter adapter;

    ActionCallbackAdapter(RankedItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void onError() {
    }

    public void onSuccess() {
    }
}
