/*
 * Carries one submitLoad request onto an AppIconLoader pool thread. run passes the fields to
 * loadAndDeliver. packageName holds the submitted string: BitmapUtils reads it when inResource is
 * true, and it is a file path otherwise.
 */
package unnamed;

/**
 * 图标加载器任务类。通过线程池来处理加载任务。
 */
class IconLoadTask implements Runnable {

    final AppIconLoader owner;
    final String packageName;
    final Integer id;
    final IconCallback callback;
    final boolean inResource;

    IconLoadTask(AppIconLoader owner, String packageName, Integer id,
                 IconCallback callback, boolean inResource) {
        this.owner = owner;
        this.packageName = packageName;
        this.id = id;
        this.callback = callback;
        this.inResource = inResource;
    }

    @Override
    public void run() {
        owner.loadAndDeliver(packageName, id, callback, inResource);
    }

}
