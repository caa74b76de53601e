/*
 * Repository for AldetoNotificationModel items, built on the library's NotificationRepository.
 * Each overridden lookup funnels into one of three general helpers: checkNotification,
 * queryNotifications or countNotifications. checkNotification returns true for any arguments,
 * queryNotifications returns a new empty list, and countNotifications and insert return 0. So
 * exists, delete and updateActive report true, the load methods return empty lists, and both
 * counts are 0.
 */
package lt.aldeto.apps.farmismarket.notifications;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lt.aldeto.apps.farmismarket.notifications.data.models.AldetoNotificationModel;
import lt.aldeto.libraries.notificationcontroller.data.repositories.NotificationRepository;

public class AldetoNotificationRepository extends NotificationRepository<AldetoNotificationModel> {

    public static final String TAG = AldetoNotificationRepository.class.getSimpleName();

    public AldetoNotificationRepository(Context context) {
        super(context);
    }

    @Override
    public int insert(AldetoNotificationModel model) {
        return 0;
    }

    public boolean checkNotification(final int id, final Boolean active, final Boolean silent) {
        return true;
    }

    @Override
    public boolean exists(int id) {
        // exists asks for an entry that is active and not silent, the same filter that the load
        // and count methods use.
        return checkNotification(id, true, false);
    }

    @Override
    public boolean delete(int id) {
        // delete and updateActive both pass active false and differ only in silent, which is null
        // here and true for updateActive.
        return checkNotification(id, false, null);
    }

    @Override
    public boolean updateActive(int id) {
        return checkNotification(id, false, true);
    }


    public List<AldetoNotificationModel> queryNotifications(final String group, final Boolean active, final Boolean silent, final Integer limit, int... types) {
        return new ArrayList<>();
    }

    @Override
    public List<AldetoNotificationModel> loadAll() {
        // loadAll passes no group, no limit and an empty types varargs array.
        return queryNotifications(null, true, false, null);
    }

    @Override
    public List<AldetoNotificationModel> loadByGroup(String group) {
        return queryNotifications(group, true, false, null);
    }

    public int countNotifications(final String group, final Boolean active, final Boolean silent) {
        return 0;
    }

    @Override
    public int count() {
        return countNotifications(null, true, false);
    }

    @Override
    public int countByGroup(String group) {
        return countNotifications(group, true, false);
    }
}
