package lt.aldeto.libraries.notificationcontroller.data.repositories;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.List;

import lt.aldeto.libraries.notificationcontroller.data.models.BaseNotificationModel;

/**
 * <p>Storage of notification model objects.</p>
 *
 * @param <N> Notification type.
 */
@SuppressWarnings("ALL")
public abstract class NotificationRepository<N extends BaseNotificationModel> {

  /**
   * Any operation may throw UnsupportedOperationException when an implementation lacks it, so code
   * meant to work with every repository must handle it. IDs passed to exists, delete and
   * updateActive are annotated as zero or more, and group IDs as non-null. insert returns the ID
   * of the stored model and is documented to throw NullPointerException for a null model. Not
   * every model has a repository: BaseLimitNotificationModel returns null from getRepository.
   */
  public final static String logTag = NotificationRepository.class.getSimpleName();

  /**
   * <p>Context object reference.</p>
   */
  protected Context context;

  /**
   * Pseudo-constructor for subclasses which take the context object {@link Context} of its creator.
   *
   * @param context Context object reference.
   */
  public NotificationRepository(Context context) {
    // Stored as given for subclasses, which read it through the protected field.
    this.context = context;
  }

  /**
   * <p>Insert a {@link BaseNotificationModel} object into the repository.</p>
   *
   * @param notification {@link BaseNotificationModel} object instance.
   *
   * @return ID of the created {@link BaseNotificationModel} object.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   * @throws NullPointerException Throws if the specified {@link BaseNotificationModel} object is
   * <code>null</code>.
   */
  public abstract int insert(N notification)
      throws UnsupportedOperationException, NullPointerException;

  /**
   * <p>Load all {@link BaseNotificationModel} objects.</p>
   *
   * @return List of {@link BaseNotificationModel} objects.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract List<N> loadAll() throws UnsupportedOperationException;

  /**
   * <p>Load {@link BaseNotificationModel} objects matching specified group ID.</p>
   *
   * @param groupId Group ID of target {@link BaseNotificationModel} objects.
   *
   * @return List of {@link BaseNotificationModel} objects.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract List<N> loadByGroup(@NonNull String groupId)
      throws UnsupportedOperationException;

  /**
   * <p>Check if {@link BaseNotificationModel}s with specified ID exists.</p>
   *
   * @param id Notification ID.
   *
   * @return <code>true</code> if a notification with specified ID exists.
   * <code>false</code> if the specified notification ID is not present in repository.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract boolean exists(@IntRange(from = 0) int id)
      throws UnsupportedOperationException;

  /**
   * <p>Get a count of {@link BaseNotificationModel} objects.</p>
   *
   * @return {@link BaseNotificationModel} count.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract int count()
      throws UnsupportedOperationException;

  /**
   * <p>Get a count of {@link BaseNotificationModel} objects matching specified group ID.</p>
   *
   * @param groupId Group ID of target {@link BaseNotificationModel} objects.
   *
   * @return {@link BaseNotificationModel} count.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract int countByGroup(@NonNull String groupId)
      throws UnsupportedOperationException;

  /**
   * <p>Delete the {@link BaseNotificationModel} specified in the arguments.</p>
   *
   * @param id ID of the {@link BaseNotificationModel} object instance specified for deletion.
   *
   * @return <code>true</code> if the {@link BaseNotificationModel} object was found in
   * statements specified and deleted.
   * <code>false</code> if the {@link BaseNotificationModel} object is not present in repository.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract boolean delete(@IntRange(from = 0) int id)
      throws UnsupportedOperationException;

  /**
   * <p>Update the {@link BaseNotificationModel} specified in the arguments.</p>
   *
   * @param id ID of the {@link BaseNotificationModel} object instance specified for the update.
   *
   * @return <code>true</code> if the {@link BaseNotificationModel} object was found in
   * statements specified and updated.
   * <code>false</code> if the {@link BaseNotificationModel} object is not present in repository.
   *
   * @throws UnsupportedOperationException Throws if the implementing method does not support this
   * operation.
   */
  public abstract boolean updateActive(@IntRange(from = 0) int id)
      throws UnsupportedOperationException;
}
