package pelbetia.earth3d.ui;

/**
 * Both callbacks do nothing, so the action's outcome is ignored.
 */
class ActionCallbackAdapter implements c.c.a.l {
    final RankedItemAdapter adapter;

    ActionCallbackAdapter(RankedItemAdapter inobj) {
        this.adapter = inobj;
    }

    public void a() {
    }

    public void onSuccess() {
    }
}
