/*
 * Adapts a list of DocumentModel files to a RecyclerView whose rows are interleaved with native ad
 * slots by BaseAdsListAdapter. Three pieces of state drive the rows: models in display order,
 * selectedModels for the star icon, and readStates holding per-path FileRecord author and
 * last-read text for epub files. reloadFolder, refreshFolder and updateReadStates each diff the
 * current state against new state through DocumentDiffCallback, swap the state in, and then
 * dispatch updates. Those updates reach bindDataViewHolderWithPayloads as bit flags or
 * bindFileItem as full binds. After a reload, ListChangeForwarder runs highlightIfPending, which
 * pushes the row of the file matching PreferenceStore.lastPath into a throttled stream.
 */
package app.list3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.q0_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ads.AdsConfig;
import app.checks.Checks;
import app.files2.FileUtils;
import app.common.ThLogger;
import app.stream.core.DataStream;
import app.stream.core.StreamScheduler;
import app.stream.operators.ObserveOnStream;
import app.stream.operators.TimedStream;
import app.stream.schedulers.SchedulerHolder;
import app.stream.source.PublishSource;
import app.stream.subscribers.ConsumerSubscriber;
import app.model2.FileRecord;
import app.document.PreferenceStore;
import app.device.DensityUtils;
import app.device.DeviceUtils;
import app.device.LocaleHelper;

import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pdf.reader.editor.office.R;

public final class FileListAdapter extends BaseAdsListAdapter {
    public static final ThLogger LOG = ThLogger.forClass(FileListAdapter.class);

    /**
     * Carries adapter positions of a file to highlight; only highlightIfPending feeds it, and only
     * once the constructor has set subscription.
     */
    public final PublishSource<Integer> positionSubject = new PublishSource<>();

    /**
     * Sort key handed to FileUtils.sortFiles; reloadFolder and refreshFolder overwrite it before
     * sorting.
     */
    public String folder;
    public final Context context;
    public ConsumerSubscriber subscription;
    /**
     * File rows in display order, indexed by data index rather than adapter position; changed in
     * place so holders always read the current list.
     */
    public final ArrayList models;
    /**
     * A model shows its star exactly when it is in this set, in full binds and in the 0x20 payload
     * path alike.
     */
    public final HashSet selectedModels;
    /**
     * Path to FileRecord map supplying epub author and last-read text; reassigned to a fresh copy
     * after each diff is computed and before updates are dispatched.
     */
    public HashMap readStates;
    public Handler handler;
    /**
     * Receives row events and missing-file reports; binds call onFileMissing on it with no null
     * check, so it must be set before the first row binds.
     */
    public ItemActionListener actionListener;

    public FileListAdapter(Context context) {
        // Ad slot spacing comes from the configured native ad frequency, the same value every
        // DocumentDiffCallback here receives.
        super((int) AdsConfig.getNativeFrequency());
        this.models = new ArrayList<>();
        this.selectedModels = new HashSet<>();
        this.readStates = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        ThLogger fileLog = FileUtils.LOG;
        this.folder = t_2.d(context);
        // Highlight positions pass through a one-second throttle, limiting how often bursts of
        // matches reach the consumer.
        TimedStream throttled = positionSubject.toStream(4).throttle(1000L, TimeUnit.MILLISECONDS);
        StreamScheduler scheduler = SchedulerHolder.DEFAULT;
        // Fails with a NullPointerException before any subscription exists if no default scheduler
        // is set.
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        int bufferSize = DataStream.bufferSize;
        Checks.verifyPositive(bufferSize, "bufferSize");
        // Throttled events are delivered through the scheduler using DataStream.bufferSize, which
        // must be positive.
        DataStream observed = new ObserveOnStream<>(throttled, scheduler, bufferSize);
        // 节流后的位置事件交给此回调处理
        cn.hutool.core.bean.copier.c_2 consumer = new cn.hutool.core.bean.copier.c_2(this, 22);

        ConsumerSubscriber subscriber = new ConsumerSubscriber<>(consumer);

        // Subscribing before storing the subscriber means subscription is non-null only once the
        // pipeline is live, which highlightIfPending checks before emitting.
        observed.subscribe(subscriber);
        this.subscription = subscriber;
    }

    /**
     * Runs for each position ListChangeForwarder reports and does nothing while lastPath is empty,
     * when pos is an ad slot, or when the data index is past the end of items. Example:
     * adStartPosition 2 and adInterval 5 make 2, 7, 12 ad slots, so pos 7 gives (7-2)%5 == 0 and
     * is skipped. On a path match it emits pos and clears lastPath, so later callbacks exit early
     * until lastPath is set again.
     */
    public static void highlightIfPending(FileListAdapter receiver, List items, int pos) {
        boolean empty = PreferenceStore.getInstance().lastPath.isEmpty();
        if (!empty) {
            // Bounds + modulus check
            int freq = receiver.adInterval;
            int start = receiver.adStartPosition;
            // adInterval is a divisor here, so it must be nonzero; positions before
            // adStartPosition are never treated as ads.
            boolean isAdPos = pos >= start && (pos - start) % freq == 0;

            if (!isAdPos) {
                int idx = BaseAdsListAdapter.toDataIndex(pos, start, freq);
                if (idx < items.size()) {
                    DocumentModel doc = (DocumentModel) items.get(idx);
                    Object currentPath = doc.path;
                    if (Objects.equals(currentPath, PreferenceStore.getInstance().lastPath)) {
                        if (receiver.subscription != null) {
                            receiver.positionSubject.onNext(pos);
                        }
                        PreferenceStore.getInstance().lastPath = "";
                    }
                }
            }
        }
    }

    @Override
    public final int hasDataChanged() {
        // Counts file models only; ad slots are not stored in models.
        return models.size();
    }

    @Override
    public final int getItemIdentity(int i) {
        // The long id is narrowed to int, so only its low 32 bits identify the item.
        return (int) ((DocumentModel) models.get(i)).id;
    }

    @Override
    public final void bindDataViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        bindFileItem((FileViewHolder) viewHolder, pos);
    }

    @Override
    public final void bindDataViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, int pos, @NonNull List payloads) {
        FileViewHolder holder = (FileViewHolder) viewHolder;

        // 获取数据
        Object item = models.get(pos);
        // pos indexes models directly, so callers pass a data index, not an adapter position.
        DocumentModel model = (DocumentModel) item;

        if (model != null) {
            String path = model.path;
            File file = new File(path);

            // A file deleted since loading is reported instead of bound, and the holder keeps its
            // previous contents.
            if (!file.exists()) {
                actionListener.onFileMissing();
            } else {
                int flags = 0;

                for (Object payload : payloads) {
                    flags |= (int) payload;
                }
                if ((flags & 0x1) == 0 && (flags & 0x2) == 0) {
                    if ((flags & 0x10) != 0) {
                        Glide.with(holder.iconView.getContext()).load(FileUtils.getFileIconResId(model)).into(holder.iconView);
                    }
                    if ((flags & 0x4) != 0) {
                        long s = file.length();
                        Locale locale = LocaleHelper.getOverrideLocale();
                        // Style 1 is DateFormat.LONG in the app's override locale; the text reads
                        // as date, middle dot, size.
                        DateFormat df = DateFormat.getDateInstance(1, locale);
                        String size = FileUtils.formatFileSize(s);
                        String time = df.format(new Date(file.lastModified()));
                        String m = time + " \u00b7 " + size;
                        holder.descView.setText(m);
                    }
                    if ((flags & 0x8) != 0) {
                        Locale locale = LocaleHelper.getOverrideLocale();
                        DateFormat df = DateFormat.getDateInstance(1, locale);
                        String size = FileUtils.formatFileSize(file.length());
                        String time = df.format(new Date(file.lastModified()));
                        String m = time + " \u00b7 " + size;
                        holder.descView.setText(m);
                    }
                    // A hidden star still keeps its layout space.
                    if ((flags & 0x20) != 0) {
                        boolean contains = selectedModels.contains(model);
                        if (contains) {
                            holder.starView.setVisibility(View.VISIBLE);
                        } else {
                            holder.starView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if ((flags & 0x40) != 0) {
                        String fileType = model.extension;
                        // Non-epub files ignore this bit and keep their date and size text.
                        if (Objects.equals(fileType, "epub")) {
                            String lastRead;
                            // A missing key and a null record both read as empty, and empty
                            // last-read text is replaced by the unread string resource.
                            if (readStates.containsKey(path)) {
                                FileRecord st = (FileRecord) this.readStates.get(path);
                                if (st != null) {
                                    lastRead = st.lastRead;
                                } else {
                                    lastRead = "";
                                }
                            } else {
                                lastRead = "";
                            }

                            String author;
                            if (readStates.containsKey(path)) {
                                FileRecord st2 = (FileRecord) this.readStates.get(path);
                                if (st2 != null) {
                                    author = st2.author;
                                } else {
                                    author = "";
                                }
                            } else {
                                author = "";
                            }
                            boolean noAuthor = TextUtils.isEmpty(author);
                            if (TextUtils.isEmpty(lastRead)) {
                                lastRead = context.getString(R.string.unread);
                            }
                            // With a non-empty author the text is built from author, a middle-dot
                            // separator and lastRead; otherwise lastRead alone is shown.
                            holder.descView.setText(!noAuthor
                                    ? androidx.datastore.preferences.protobuf.e_2.f(author, " \u00b7 ", lastRead)
                                    : lastRead);
                        }
                    }
                    if ((flags & 0x80) != 0) {
                        String fileType3 = model.extension;
                        if (Objects.equals(fileType3, "epub")) {
                            String author2;
                            if (readStates.containsKey(path)) {
                                FileRecord st3 = (FileRecord) this.readStates.get(path);
                                if (st3 != null) {
                                    author2 = st3.author;
                                } else {
                                    author2 = "";
                                }
                            } else {
                                author2 = "";
                            }
                            String lastRead2 = "";
                            if (readStates.containsKey(path)) {
                                FileRecord st4 = (FileRecord) readStates.get(path);
                                if (st4 != null) {
                                    lastRead2 = st4.lastRead;
                                }
                            }
                            boolean noAuthor2 = TextUtils.isEmpty(author2);
                            if (TextUtils.isEmpty(lastRead2)) {
                                lastRead2 = context.getString(R.string.unread);
                            }
                            holder.descView.setText(!noAuthor2
                                    ? androidx.datastore.preferences.protobuf.e_2.f(author2, " \u00b7 ", lastRead2)
                                    : lastRead2);
                        }
                    }
                    // Holders are recycled, so the listener is set on every bind rather than once.
                    holder.listener = actionListener;
                } else {
                    bindFileItem(holder, pos);
                }
            }
        }
    }

    @Override
    public final NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        // Ad slots get their own container layout, separate from file rows.
        View view = q0_2.i(parent, R.layout.item_native_container_in_file_list, parent, false);
        return new NativeAdViewHolder(view);
    }

    @Override
    @NonNull
    public final FileViewHolder createDataViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, since RecyclerView attaches row views itself.
        View view = inflater.inflate(R.layout.item_list_files_with_menu, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * Full bind for data index pos: name, star, description, icon and listener. A null model binds
     * nothing, and a missing file calls onFileMissing and leaves the holder unchanged. Epub rows
     * describe author and last-read state from readStates, and other rows show last-modified date
     * and size.
     */
    public final void bindFileItem(@NonNull FileViewHolder holder, int pos) {
        // 获取数据
        Object modelObject = models.get(pos);
        DocumentModel model = (DocumentModel) modelObject;
        if (model == null) {
            return;
        }
        String path = model.path;
        File file = new File(path);
        if (!file.exists()) {
            actionListener.onFileMissing();
            return;
        }
        holder.nameView.setText(file.getName());

        boolean contains = selectedModels.contains(model);
        if (contains) {
            holder.starView.setVisibility(View.VISIBLE);
        } else {
            holder.starView.setVisibility(View.INVISIBLE);
        }

        String fileType = model.extension;
        // Only the extension "epub" selects reading-state text; any other value, null included,
        // takes the date and size branch.
        if (Objects.equals(fileType, "epub")) {
            String author;
            if (readStates.containsKey(path)) {
                FileRecord st = (FileRecord) this.readStates.get(path);
                if (st != null) {
                    author = st.author;
                } else {
                    author = "";
                }
            } else {
                author = "";
            }
            boolean noAuthor = TextUtils.isEmpty(author);

            String lastRead = "";
            if (readStates.containsKey(path)) {
                FileRecord st2 = (FileRecord) this.readStates.get(path);
                if (st2 != null) {
                    lastRead = st2.lastRead;
                }
            }

            if (TextUtils.isEmpty(lastRead)) {
                lastRead = context.getString(R.string.unread);
            }

            holder.descView.setText(!noAuthor
                    ? androidx.datastore.preferences.protobuf.e_2.f(author, " \u00b7 ", lastRead)
                    : lastRead);
        } else {
            // 格式化文本
            long fileSize = file.length();
            Locale overrideLocale = LocaleHelper.getOverrideLocale();
            // Same LONG style and override locale as the payload path, so partial and full binds
            // produce identical text.
            DateFormat df = DateFormat.getDateInstance(1, overrideLocale);
            String formatFileSize = FileUtils.formatFileSize(fileSize);

            String time = df.format(new Date(file.lastModified()));

            StringBuilder sb = new StringBuilder();
            sb.append(time);
            sb.append(" \u00b7 ");
            sb.append(formatFileSize);
            String str44 = sb.toString();
            holder.descView.setText(str44);
        }

        ImageView imageView = holder.iconView;
        Context context = imageView.getContext();
        int iconResId = FileUtils.getFileIconResId(model);
        // The icon is a resource id chosen by FileUtils from the model and loaded through Glide.
        Glide.with(context).load(iconResId).into(imageView);

        holder.listener = actionListener;
    }

    /**
     * Replaces epub reading states without changing rows. Records are keyed by path, and a later
     * record overwrites an earlier one with the same path. Passing models as both lists keeps the
     * row set fixed, so the diff reports only content changes judged from the old and new state
     * maps.
     */
    public final void updateReadStates(List states) {
        HashMap statesMap = new HashMap();
        Iterator iter = states.iterator();
        while (iter.hasNext()) {
            FileRecord st = (FileRecord) iter.next();
            statesMap.put(st.path, st);
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FileListAdapter.DocumentDiffCallback((int) AdsConfig.getNativeFrequency(), models, models, selectedModels, selectedModels, readStates, statesMap));
        // Assigned before dispatch because the dispatched change events rebind rows, which read
        // readStates.
        readStates = new HashMap(statesMap);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Replaces the whole list: copies the inputs, sorts the new models for folder2, diffs them
     * against the current snapshots, then swaps state and dispatches. State must change before
     * dispatch because rebinding reads models, selectedModels and readStates. Duplicate paths in
     * states keep the last record.
     */
    public final void reloadFolder(String folder2, List newList, List selectedPaths, List states) {
        ArrayList newModels = new ArrayList(newList);
        HashSet newSelected = new HashSet(selectedPaths);
        HashMap metaMap = new HashMap();
        Iterator iter = states.iterator();
        while (iter.hasNext()) {
            FileRecord st = (FileRecord) iter.next();
            metaMap.put(st.path, st);
        }

        folder = folder2;
        FileUtils.sortFiles(folder2, newModels);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new DocumentDiffCallback((int) AdsConfig.getNativeFrequency(),
                        models,
                        newModels,
                        selectedModels,
                        newSelected,
                        readStates,
                        metaMap));
        readStates = new HashMap(metaMap);
        // selectedModels and models are final, so they are cleared and refilled in place instead
        // of reassigned.
        selectedModels.clear();
        selectedModels.addAll(newSelected);
        models.clear();
        models.addAll(newModels);
        diffResult.dispatchUpdatesTo(this);
        // A second pass over the same diff result lets ListChangeForwarder search newModels for a
        // pending highlight after the adapter has been updated.
        diffResult.dispatchUpdatesTo(new ListChangeForwarder(this, newModels));
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void refreshFolder(String folder2) {
        folder = folder2;
        ArrayList newModels = new ArrayList(models);
        FileUtils.sortFiles(folder, newModels);
        HashSet modelsset = selectedModels;
        HashMap metaMap = readStates;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new DocumentDiffCallback((int) AdsConfig.getNativeFrequency(),
                        models,
                        newModels,
                        modelsset,
                        modelsset,
                        metaMap,
                        metaMap));
        models.clear();
        models.addAll(newModels);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Row callbacks; one instance is shared by the adapter and every bound holder.
     */
    public interface ItemActionListener {
        void onItemClick(DocumentModel model);

        void onMenuClick(DocumentModel model);

        void onPositionChanged(int pos);

        void onItemLongClick(DocumentModel model);

        void onFileMissing();
    }

    /**
     * Inner class so click handling can read the adapter's models through a translated index.
     */
    public abstract class BaseViewHolder extends BaseAdsListAdapter.PlaceholderViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final View itemView;
        public FileListAdapter.ItemActionListener listener;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        public final boolean onLongClick(View v) {

            int position = getBindingAdapterPosition();
            // A negative data index means no file row maps to this holder's position; the press is
            // then not consumed.
            int dataIndex = BaseAdsListAdapter.toDataIndex(position, startOffset, interval);

            if (dataIndex < 0) {
                LOG.debug("onClick, dataPosition is " + dataIndex + ", ignore");
                return false;
            }

            // Returns true only when a listener received the model.
            if (listener != null) {
                DocumentModel model = (DocumentModel) models.get(dataIndex);
                listener.onItemLongClick(model);
                return true;
            }
            return false;
        }
    }

    /**
     * Each constructor copies its inputs, so the comparison stays fixed even though reloadFolder
     * clears and refills the adapter's collections right after computing the diff.
     */
    public static final class DocumentDiffCallback extends BaseAdsListAdapter.ListDiffCallback {
        public final ArrayList oldDocuments;
        public final ArrayList newDocuments;
        public final HashSet oldSelectedDocuments;
        public final HashSet newSelectedDocuments;
        public final HashMap oldStates;
        public final HashMap newStates;


        public DocumentDiffCallback(int pageSize,
                                ArrayList oldList,
                                ArrayList newList,
                                HashSet oldSet,
                                HashSet newSet,
                                Map oldMap, Map newMap) {
            super(pageSize);
            this.oldDocuments = new ArrayList(oldList);
            this.newDocuments = new ArrayList(newList);
            this.oldSelectedDocuments = new HashSet(oldSet);
            this.newSelectedDocuments = new HashSet(newSet);
            this.oldStates = new HashMap(oldMap);
            this.newStates = new HashMap(newMap);
        }

        // 比较 epub 文件作者是否变更
        public final boolean isSameExtraState(DocumentModel model1, DocumentModel model2) {
            String fileType1 = model1.extension;
            if (!TextUtils.isEmpty(fileType1)) {
                String fileType2 = model2.extension;
                if (!TextUtils.isEmpty(fileType2)) {
                    boolean epub1 = fileType1.equals("epub");
                    boolean epub2 = fileType2.equals("epub");
                    if (epub1 != epub2) {
                        return false;
                    }
                    if (!epub2) {
                        return true;
                    }
                    String path = model1.path;
                    String oldAuthor;
                    FileRecord st;
                    if (oldStates.containsKey(path) && (st = (FileRecord) oldStates.get(path)) != null) {
                        oldAuthor = st.author;
                    } else {
                        oldAuthor = "";
                    }
                    String newAuthor = "";
                    if (newStates.containsKey(path)) {
                        FileRecord st2 = (FileRecord) newStates.get(path);
                        if (st2 != null) {
                            newAuthor = st2.author;
                        }
                    }
                    return oldAuthor.equals(newAuthor);
                }
            }
            return false;
        }

        // 比较 epub 文件阅读进度是否变更
        public final boolean isSameDisplayState(DocumentModel model1, DocumentModel model2) {
            String fileType1 = model1.extension;
            if (!TextUtils.isEmpty(fileType1)) {
                String fileType2 = model2.extension;
                if (!TextUtils.isEmpty(fileType2)) {
                    boolean epub1 = fileType1.equals("epub");
                    boolean epub2 = fileType2.equals("epub");
                    if (epub1 != epub2) {
                        return false;
                    }
                    if (!epub2) {
                        return true;
                    }
                    String path = model1.path;
                    String oldLastRead;
                    FileRecord st;
                    if (oldStates.containsKey(path) && (st = (FileRecord) oldStates.get(path)) != null) {
                        oldLastRead = st.lastRead;
                    } else {
                        oldLastRead = "";
                    }
                    String newLastRead = "";
                    if (newStates.containsKey(path)) {
                        FileRecord st2 = (FileRecord) newStates.get(path);
                        if (st2 != null) {
                            newLastRead = st2.lastRead;
                        }
                    }
                    return oldLastRead.equals(newLastRead);
                }
            }
            return false;
        }
    }

    /**
     * Row holder: the whole row and the menu icon send clicks to onClick, and long presses go to
     * onLongClick.
     */
    public final class FileViewHolder extends BaseViewHolder {

        public final TextView descView;
        public final TextView nameView;
        public final ImageView iconView;
        public final ImageView menuView;
        public final ImageView starView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);

            descView = itemView.findViewById(R.id.tv_desc);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            menuView = itemView.findViewById(R.id.iv_menu);
            itemView.findViewById(R.id.ll_root);

            starView = itemView.findViewById(R.id.iv_star);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            menuView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int position = getBindingAdapterPosition();

            int dataIndex = BaseAdsListAdapter.toDataIndex(position, startOffset, interval);
            if (dataIndex < 0) {
                LOG.debug("onClick, dataPosition is " + dataIndex + ", ignore");

                return;
            }

            // The clicked view tells the actions apart: the row root reports an item click, the
            // menu icon a menu click.
            if (v == itemView) {
                if (listener != null) {
                    listener.onItemClick((DocumentModel) models.get(dataIndex));
                }
            } else if (v == menuView) {
                if (listener != null) {
                    listener.onMenuClick((DocumentModel) models.get(dataIndex));
                }
            }
        }
    }

    public static final class NativeAdViewHolder extends BaseAdsListAdapter.AdViewHolder {

        /**
         * Applies alternating 0 dp and 4 dp margins, converted to pixels, to the ad container.
         */
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);

            int margin = DensityUtils.dpToPx(0.0f);
            int marginPx = DensityUtils.dpToPx(4.0f);

            DeviceUtils.setViewMargins(adContainer, margin, marginPx, margin, marginPx);
        }
    }
}
