package app.index;

import app.billing2.BillingConstants;
import app.core3.LicenseStatusReceiver;
import app.document.DocumentRepository;
import app.event.SortTypeUpdatedEvent;
import app.files2.StartToUseEvent;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter;
import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;
import docreader.lib.main.ui.presenter.SearchPresenter;
import docreader.lib.main.ui.presenter.SelectPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import subscriber.BasicSubscriberInfo;
import subscriber.SubscriberIndex;
import subscriber.SubscriberInfo;
import subscriber.SubscriberMethod;

/**
 * Lookup of handler methods keyed by subscriber class. Method names are given as strings, so they
 * must match the handler methods on each class exactly.
 */
public final class EventBusSubscriberIndex implements SubscriberIndex {
    // Sử dụng HashMap để lưu trữ thông tin subscriber
    public static final HashMap subscriberInfoIndex;

    // Khối static để khởi tạo và đăng ký tất cả các subscriber
    static {
        // Filled once when the class loads. Every handler uses priority 0. All of them are
        // delivered on the main thread except MainActivity's, which uses POSTING and runs on the
        // posting thread.
        subscriberInfoIndex = new HashMap<>();

        // Đăng ký subscriber cho LicenseStatusReceiver
        putSubscriberInfo(new BasicSubscriberInfo(LicenseStatusReceiver.class, new SubscriberMethod[]{
                new SubscriberMethod("onLicenseStatusChangedEvent", BillingConstants.class, ThreadMode.MAIN, 0)
        }));

        // Đăng ký subscriber cho HomeFilesFragmentPresenter với nhiều phương thức
        putSubscriberInfo(new BasicSubscriberInfo(HomeFilesFragmentPresenter.class, new SubscriberMethod[]{
                new SubscriberMethod("onSortTypeUpdate", SortTypeUpdatedEvent.class, ThreadMode.MAIN, 0),
                new SubscriberMethod("onDataUpdate", DocumentRepository.RepositoryUpdatedEvent.class, ThreadMode.MAIN, 0)
        }));

        // Đăng ký subscriber cho SelectPresenter
        putSubscriberInfo(new BasicSubscriberInfo(SelectPresenter.class, new SubscriberMethod[]{
                new SubscriberMethod("onDataUpdate", DocumentRepository.RepositoryUpdatedEvent.class, ThreadMode.MAIN, 0)
        }));

        // Đăng ký subscriber cho SearchPresenter
        putSubscriberInfo(new BasicSubscriberInfo(SearchPresenter.class, new SubscriberMethod[]{
                new SubscriberMethod("onDataUpdate", DocumentRepository.RepositoryUpdatedEvent.class, ThreadMode.MAIN, 0)
        }));

        // Đăng ký subscriber cho MainActivity
        putSubscriberInfo(new BasicSubscriberInfo(MainActivity.class, new SubscriberMethod[]{
                new SubscriberMethod("onStartToUseEvent", StartToUseEvent.class, ThreadMode.POSTING, 0)
        }));

        // Đăng ký subscriber cho AllFilesFragmentPresenter với nhiều phương thức
        putSubscriberInfo(new BasicSubscriberInfo(AllFilesFragmentPresenter.class, new SubscriberMethod[]{
                new SubscriberMethod("onDataUpdate", DocumentRepository.RepositoryUpdatedEvent.class, ThreadMode.MAIN, 0),
                new SubscriberMethod("onSortTypeUpdate", SortTypeUpdatedEvent.class, ThreadMode.MAIN, 0)
        }));
    }

    // Phương thức để đăng ký subscriber
    public static void putSubscriberInfo(BasicSubscriberInfo subscriberInfo) {
        // The map is keyed by class, so a second call for the same class replaces the earlier
        // entry instead of merging its methods.
        subscriberInfoIndex.put(subscriberInfo.subscriberClass, subscriberInfo);
    }

    // Phương thức để lấy thông tin subscriber
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for a class with no entry. The map is raw, so this cast relies on every
        // value having gone through putSubscriberInfo.
        SubscriberInfo info = (SubscriberInfo) subscriberInfoIndex.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
