/*
 * One-shot pre-draw listener: it unregisters itself, and then, if the owner's refreshSize returns
 * true and the owner is not finished, it fills an ImageTask with the loader's content for the
 * key's cached value and starts it unless the key is already loaded.
 */
package unnamed;

import android.view.ViewTreeObserver;

class ImageLoadPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final String key;
  final ViewAttributeBinder owner;

  ImageLoadPreDrawListener(ViewAttributeBinder owner, String key)
  {
    this.owner = owner;
    this.key = key;
  }

  public boolean onPreDraw()
  {
    if (this.owner.getView() != null)
      this.owner.getView().getViewTreeObserver().removeOnPreDrawListener(this);
    // When refreshSize is false or the owner is already finished, finished is reset to false; with
    // no loader, nothing changes. Returning true lets this draw go ahead.
    if ((this.owner.refreshSize()) && (!this.owner.finished))
    {
      if (this.owner.loader != null)
      {
        ImageTask task = this.owner.obtainState(this.owner.isLoaded(this.key));
        String str = this.owner.getCachedValue(this.key);
        task.setSource(this.owner.loader.getContent(str));
        if (!this.owner.isLoaded(this.key))
          task.start();
        this.owner.finished = true;
      }
    }
    else
    {
      this.owner.finished = false;
    }
    return true;
  }
}
