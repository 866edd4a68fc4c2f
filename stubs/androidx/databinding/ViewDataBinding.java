// Stand-in for the androidx.databinding runtime (androidx.databinding:databinding-runtime), which the
// package registry does not serve. The base of the project's bindings: it finds the bound views of an
// inflated layout, watches the observables and LiveData that executeBindings reads, and runs
// executeBindings again on the main thread after one of them changes. Only the public and protected
// names this project calls; see stubs/README.md.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

/**
 * A layout's binding. A subclass keeps dirty flags: it sets them in onFieldChange and in its setters,
 * clears them in executeBindings, and reports them through hasPendingBindings. A rebind requested
 * here is posted to the main looper and waits, while a lifecycle owner is set, until that owner is
 * started.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View root;
    private final FieldListener[] localFieldObservers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = this::runPendingRebind;
    private boolean pendingRebind;
    private boolean executingPendingBindings;
    private LifecycleOwner lifecycleOwner;
    private StartListener startListener;

    /**
     * @param bindingComponent unused: this project has no instance binding adapters
     * @param localFieldCount how many observables the subclass registers (slots 0 to count - 1)
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new FieldListener[localFieldCount];
    }

    /** Binds the views from the current values of what the subclass observes. */
    protected abstract void executeBindings();

    /** Whether a change has not reached the views yet. */
    public abstract boolean hasPendingBindings();

    /**
     * Called when the observable registered in slot localFieldId tells of a change of property fieldId
     * (0: all properties). Returns true when the views must be bound again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return root;
    }

    /** The owner set by setLifecycleOwner (Kotlin's lifecycleOwner property needs this getter). */
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle the bound LiveData are observed through. While an owner is set,
     * a rebind waits until the owner is started, and the pending bindings run when it starts.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        if (this.lifecycleOwner != null && startListener != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(startListener);
        }
        this.lifecycleOwner = lifecycleOwner;
        for (FieldListener listener : localFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
        if (lifecycleOwner != null) {
            if (startListener == null) {
                startListener = new StartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(startListener);
        }
    }

    /** Runs executeBindings now, on the calling (main) thread, when bindings are pending. */
    public void executePendingBindings() {
        if (executingPendingBindings) {
            // A change made while binding is bound by a later pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            executingPendingBindings = false;
        }
    }

    /** Asks for executePendingBindings to run on the main thread; requests made meanwhile join it. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    private void runPendingRebind() {
        synchronized (this) {
            pendingRebind = false;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // StartListener runs the pending bindings once the owner starts.
            return;
        }
        executePendingBindings();
    }

    /**
     * Watches observable in slot localFieldId (in place of what the slot watched before; null stops
     * watching). Returns true when the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    /**
     * Watches liveData in slot localFieldId through the lifecycle owner (in place of what the slot
     * watched before; null stops watching). Returns true when the slot changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        return register(localFieldId, liveData);
    }

    private boolean register(int localFieldId, Object target) {
        FieldListener current = localFieldObservers[localFieldId];
        if (current != null) {
            if (current.target() == target) {
                return false;
            }
            current.unregister();
            localFieldObservers[localFieldId] = null;
        }
        if (target == null) {
            return current != null;
        }
        FieldListener listener = target instanceof LiveData
                ? new LiveDataListener(this, localFieldId, (LiveData<?>) target)
                : new PropertyListener(this, localFieldId, (Observable) target);
        localFieldObservers[localFieldId] = listener;
        listener.register(lifecycleOwner);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Collects the bound views of an inflated layout into an array of numBindings slots: the root
     * tagged "layout/<name>_N" goes to slot N, a view tagged "binding_N" to slot N, and an untagged
     * view whose id viewsWithIds maps to a slot goes to that slot.
     */
    protected static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (tagText != null && tagText.startsWith(LAYOUT_TAG_PREFIX)) {
            if (isRoot) {
                index = parseIndex(tagText, tagText.lastIndexOf('_') + 1);
            }
        } else if (tagText != null && tagText.startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(tagText, BINDING_TAG_PREFIX.length());
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The number that text holds from start to its end, or -1 when there is none. */
    private static int parseIndex(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** What one registration slot watches. */
    private interface FieldListener {
        Object target();

        void register(LifecycleOwner owner);

        void setLifecycleOwner(LifecycleOwner owner);

        void unregister();
    }

    /** Watches an Observable; holds its binding weakly, so a long-lived observable does not keep it. */
    private static final class PropertyListener extends Observable.OnPropertyChangedCallback implements FieldListener {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final Observable target;

        PropertyListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public Object target() {
            return target;
        }

        @Override
        public void register(LifecycleOwner owner) {
            target.addOnPropertyChangedCallback(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner owner) {
        }

        @Override
        public void unregister() {
            target.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                unregister();
                return;
            }
            owner.handleFieldChange(localFieldId, sender, propertyId);
        }
    }

    /** Watches a LiveData through the binding's lifecycle owner; without an owner it waits for one. */
    private static final class LiveDataListener implements FieldListener, Observer<Object> {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final LiveData<?> target;

        LiveDataListener(ViewDataBinding binding, int localFieldId, LiveData<?> target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public Object target() {
            return target;
        }

        @Override
        public void register(LifecycleOwner owner) {
            setLifecycleOwner(owner);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void setLifecycleOwner(LifecycleOwner owner) {
            target.removeObserver(this);
            if (owner != null) {
                ((LiveData<Object>) target).observe(owner, this);
            }
        }

        @Override
        public void unregister() {
            target.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                unregister();
                return;
            }
            owner.handleFieldChange(localFieldId, target, 0);
        }
    }

    /** Runs the pending bindings when the lifecycle owner starts. */
    private static final class StartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> binding;

        StartListener(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                source.getLifecycle().removeObserver(this);
            } else if (event == Lifecycle.Event.ON_START) {
                owner.executePendingBindings();
            }
        }
    }
}
