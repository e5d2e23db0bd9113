// Coroutine runtime stand-in: a unit of work, cancelled with its children.
package s;

import e.Element;
import e.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Links jobs into a tree: a cancel reaches every descendant, and a child joining a cancelled
 * parent starts cancelled.
 */
public class Job implements Element {
    public static final Key KEY = new Key() {
    };

    public final List<Job> children = new CopyOnWriteArrayList<>();
    public Job parent;
    public volatile boolean cancelled;

    public Job(Job parent) {
        initParentJob(parent);
    }

    public final void initParentJob(Job parent) {
        this.parent = parent;
        if (parent == null)
            return;
        parent.children.add(this);
        if (parent.cancelled)
            cancel();
    }

    @Override
    public final Key getKey() {
        return KEY;
    }

    public void cancel() {
        cancelled = true;
        for (Job child : children)
            child.cancel();
    }

    // A child failed with other than a cancellation.
    public void childFailed() {
        cancel();
    }

    public void childDone(Job child) {
        children.remove(child);
    }

    public final void complete() {
        if (parent != null)
            parent.childDone(this);
    }
}
