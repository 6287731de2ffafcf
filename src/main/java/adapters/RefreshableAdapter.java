/*
 * Base RecyclerView adapter whose three refresh methods each do nothing until notifyEnabled is
 * set, then ask the subclass whether its data, one item or the header changed, and only on a yes
 * notify RecyclerView and then the attached listener. notifyListener casts the listener to y_2
 * and, depending on its action, pushes the current selection of either a select screen or a merge
 * screen into that screen's presenter; a listener of any other type throws ClassCastException
 * there.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.map.y_2;

import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;

/**
 * 刷新适配器
 */
public abstract class RefreshableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Shared payload object passed with notifyItemChanged in refreshItem, so receivers can compare
     * a payload against it by reference.
     */
    public static final Object PAYLOAD_REFRESH = new Object();

    public Listener listener;
    /**
     * Starts false, so every refresh method is a no-op until a caller turns this on.
     */
    public boolean notifyEnabled = false;

    /**
     * 通知监听器
     */
    public final void notifyListener() {
        Listener listener = this.listener;
        if (listener != null) {
            // The listener carries an action id and the activity it acts on
            y_2 handler = (y_2) listener;
            int action = handler.a;
            Object target = handler.b_3;
            // Action 23 expects the target to be a SelectActivity; every other action value falls
            // through to the MergeMainActivity cast, so a mismatched target throws
            // ClassCastException.
            switch (action) {
                case 23: {
                    SelectActivity activity = (SelectActivity) target;
                    activity.updateTitle();
                    // The title is updated before the presenter receives the adapter's selected
                    // models.
                    activity.getPresenter().setSelectedModels(activity.adapter.selectedModels);
                    break;
                }
                default: {
                    MergeMainActivity activity = (MergeMainActivity) target;
                    activity.getPresenter().onFilesLoaded(activity.adapter.getSelectedItems());
                    break;
                }
            }
        }
    }

    /**
     * 刷新全部数据
     */
    public final void refreshAll() {
        if (!notifyEnabled) {
            return;
        }

        if (hasDataChanged()) {
            notifyDataSetChanged();
            notifyListener();
        }
    }

    /**
     * 刷新单条数据
     *
     * @param position position
     */
    public final void refreshItem(int position) {
        if (!notifyEnabled) {
            return;
        }

        if (hasItemChanged(position)) {
            // Only this position is notified, with PAYLOAD_REFRESH, rather than the whole list.
            notifyItemChanged(position, PAYLOAD_REFRESH);
            notifyListener();
        }
    }

    /**
     * 刷新头部
     */
    public final void refreshHeader() {
        if (!notifyEnabled) {
            return;
        }

        if (hasHeaderChanged()) {
            // Header changes trigger a full data set refresh, not a single item notification.
            notifyDataSetChanged();
            notifyListener();
        }
    }

    /**
     * 是否有数据改变
     *
     * @return true改变 false没有改变
     */
    public abstract boolean hasDataChanged();

    /**
     * 是否有条目改变
     *
     * @param position position
     * @return true改变 false没有改变
     */
    public abstract boolean hasItemChanged(int position);

    /**
     * 是否有头部改变
     *
     * @return true改变 false没有改变
     */
    public abstract boolean hasHeaderChanged();

    /**
     * 刷新监听器
     */
    public interface Listener {
    }

}
