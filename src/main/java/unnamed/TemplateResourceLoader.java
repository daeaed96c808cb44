/*
 * Answers a card template's requests for images, values, child lists and the action handler for
 * one candidate group in data at candidate index index; both are set before each render. Resource
 * and value ids are prefix-coded strings parsed here. Results come back through the callback, with
 * (null, false) for failed images and an empty string for missing values. It creates the
 * ClusterItem objects for child lists and releases the previous ones before building new ones, or
 * on release.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.util.ArrayList;

class TemplateResourceLoader implements CardTemplateHost {
    final CardContext host;
    /**
     * Candidate group currently bound; set by ItemAdapter.bindItemView or
     * CardTemplateLoadCallback, cleared by release.
     */
    public CandidateGroup data;
    /**
     * Candidate index, passed to the action handler as its position.
     */
    public int index;
    /**
     * Items handed out for "child_data", one per child group.
     */
    ClusterItem[] clusters;
    /**
     * Items handed out for "cluster_list", one per sub group; the list is reused between calls.
     */
    ArrayList<ClusterItem> children;

    TemplateResourceLoader(CardContext context) {
        host = context;
    }

    @Override
    public void loadResource(String id, Callback callback) {
        // An id and an image loader are both required; otherwise the callback gets (null, false).
        if (id != null && host.imageLoader != null) {
            String extTemplateRoot = Environment.FLX_EXTERNAL_TEMPLATE_STORE_PATH;
            String intTemplateRoot = Environment.FLX_INTERNAL_TEMPLATE_STORE_PATH;
            // "url@key" reads a remote URL from data.values. The image loader gets the external
            // net_images folder, hashName(url) as file name, the URL and true; an empty or missing
            // value fails at once.
            if (id.startsWith("url@")) {
                String key = id.substring("url@".length());
                String url = data.values.get(key);
                if (url != null && url.length() > 0) {
                    String path = extTemplateRoot + "net_images/";
                    String name = BaseViewHolder.hashName(url);
                    host.imageLoader.loadImage(path, name, url, true, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(null, false);
                    }
                }
            } else if (id.startsWith("common@")) {
                String key = id.substring("common@".length());
                String path = intTemplateRoot + "common_resource/";
                host.imageLoader.loadImage(path, key, null, false, callback);
            } else if (id.startsWith("temp@")) {
                String key = id.substring("temp@".length());
                String id2 = data.templateId;
                String intPath = CardTemplateLoader.getInternalTemplatePath(host.context, id2);
                boolean internal = new File(intPath).exists();
                String root = internal ? intTemplateRoot : extTemplateRoot;
                String path = root + "templates/" + id2 + "/";
                host.imageLoader.loadImage(path, key, null, false, callback);
            } else if (id.startsWith("map@")) {
                try {
                    int index = id.lastIndexOf("@");
                    String key = id.substring(index + 1);
                    String param = id.substring("map@".length(), index);
                    String url = data.values.get(key);
                    String name = BaseViewHolder.hashName(url);
                    String[] sizes = param.split("_");
                    sizes[1] = String.valueOf(Math.round(host.density * Integer.parseInt(sizes[1])));
                    sizes[2] = String.valueOf(Math.round(host.density * Integer.parseInt(sizes[2])));
                    int start1 = url.lastIndexOf("_");
                    String tmp = url.substring(0, start1);
                    int start2 = tmp.lastIndexOf("_");
                    tmp = tmp.substring(0, start2);
                    int start3 = tmp.lastIndexOf("_");
                    tmp = tmp.substring(0, start3);
                    for (int i = 0; i < 3; i++) {
                        tmp += ("_" + sizes[i]);
                    }
                    tmp += ".png";
                    String path = extTemplateRoot + "net_images/";
                    host.imageLoader.loadImage(path, name, tmp, true, callback);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(null, false);
                    }
                }
            } else {
                if (id != null && id.startsWith("subscard[")) {
                    try {
                        // "subscard[i|j]Xurl@key", where X is any one character: index + 2 skips
                        // "]" and X, and an optional url@ is dropped from the key. Sub groups are
                        // tried in the listed order, and the first non-empty value wins;
                        // "subscard[2|0].url@cover" tries subGroups[2], then subGroups[0], for
                        // "cover".
                        int index = id.indexOf("]");
                        String ids = id.substring("subscard[".length(), index);
                        String key = id.substring(index + 2);
                        if (key.startsWith("url@")) {
                            key = key.substring(4);
                        }
                        String[] tmp = ids.split("\\|");
                        String url = null;
                        for (int i = 0; i < tmp.length; i++) {
                            int id2 = Integer.parseInt(tmp[i]);
                            url = data.subGroups[id2].values.get(key);
                            if (url != null && url.length() > 0) {
                                break;
                            }
                        }
                        // No non-empty URL in any listed sub group, or any exception while
                        // parsing, reports (null, false).
                        if (url != null && url.length() > 0) {
                            String name = BaseViewHolder.hashName(url);
                            String path = extTemplateRoot + "net_images/";
                            host.imageLoader.loadImage(path, name, url, true, callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(null, false);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onResult(null, false);
                        }
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(null, false);
            }
        }
    }

    @Override
    public void fetchData(String id, Callback callback) {
        // "child_data" builds one ClusterItem per child group, each pointing at the whole group in
        // data with its child index i. Earlier items are released first, and no child groups
        // reports (null, false).
        if ("child_data".equals(id)) {
            int count = 0;
            if (data.childGroups != null) {
                count = data.childGroups.length;
                releaseClusters();
                clusters = new ClusterItem[count];
                for (int i = 0; i < count; i++) {
                    clusters[i] = new ClusterItem(host);
                    clusters[i].group = data;
                    clusters[i].index = i;
                }
                callback.onResult(clusters, clusters != null);
            } else {
                callback.onResult(null, false);
            }
        } else if (id != null && id.startsWith("subscard[")) {
            String value = null;
            try {
                int index = id.indexOf("]");
                String cnt = id.substring("subscard[".length(), index);
                String key = id.substring(index + 2);
                int idx = Integer.parseInt(cnt);
                value = data.subGroups[idx].values.get(key);
            } catch (Exception e) {
                // falls back to an empty string below
            }
            value = (value == null ? "" : value);
            callback.onResult(value, value != null);
        } else if ("cluster_list".equals(id)) {
            if (data.subGroups == null || data.subGroups.length <= 0) {
                callback.onResult(null, false);
            } else {
                if (children == null) {
                    children = new ArrayList<>();
                } else {
                    for (int j = 0; j < children.size(); j++) {
                        ClusterItem cluster = children.get(j);
                        if (cluster != null) {
                            cluster.release();
                        }
                    }
                    children.clear();
                }
                for (int i = 0; i < data.subGroups.length; i++) {
                    ClusterItem cluster = new ClusterItem(host);
                    cluster.group = data.subGroups[i];
                    cluster.index = -1;
                    children.add(cluster);
                }
                callback.onResult(children, true);
            }
        } else {
            // Any other id is a plain key in data.values; a missing group, map or key yields an
            // empty string.
            String value = (data != null && data.values != null && id != null ? data.values.get(id) : null);
            value = (value == null ? "" : value);
            callback.onResult(value, value != null);
        }
    }

    /**
     * Events are ignored.
     */
    @Override
    public void onEvent(String id, FocusListener dropListener) {
    }

    @Override
    public Object getValue(String key) {
        String value;
        // "container@key" reads from the card-wide containers map and, unlike the other forms, can
        // return null.
        if (key != null && key.startsWith("container@")) {
            key = key.substring("container@".length());
            value = (host.cardData != null && host.cardData.containers != null ? host.cardData.containers.get(key) : null);
        } else if (key != null && key.startsWith("subscard[")) {
            value = null;
            try {
                int index = key.indexOf("]");
                String cnt = key.substring("subscard[".length(), index);
                String k = key.substring(index + 2);
                int idx = Integer.parseInt(cnt);
                value = data.subGroups[idx].values.get(k);
            } catch (Exception e) {
                // falls back to an empty string below
            }
            value = (value == null ? "" : value);
        } else {
            value = (data != null && data.values != null && key != null ? data.values.get(key) : null);
            value = (value == null ? "" : value);
        }
        return value;
    }

    @Override
    public BaseActionHandler getActionHandler() {
        // One action handler per host is created on first request and shared by all loaders. Each
        // request resets its position to this loader's index, so the action that follows reports
        // this card.
        if (host.actionHandler == null) {
            host.actionHandler = new ActionHandler(host);
        }
        host.actionHandler.setPosition(this.index);
        return host.actionHandler;
    }

    /**
     * Drops the group and releases both item collections. children becomes null, so the next
     * "cluster_list" request builds a new list.
     */
    public void release() {
        data = null;
        releaseClusters();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ClusterItem cluster = children.get(i);
                if (cluster != null) {
                    cluster.release();
                }
            }
            children.clear();
        }
        children = null;
    }

    /**
     * Releases each item and clears its slot before dropping the array.
     */
    private void releaseClusters() {
        if (clusters != null) {
            for (int i = 0; i < clusters.length; i++) {
                if (clusters[i] != null) {
                    clusters[i].release();
                }
                clusters[i] = null;
            }
        }
        clusters = null;
    }
}
