/*
 * Hands an asynchronous result to a DataProvider. Unless retainFlag is set, it also tells the
 * CandidateManager's load listener whether loading succeeded. Success needs both a true flag and a
 * non-null result.
 */
package unnamed;

class ResultCallbackAdapter implements Callback {
    
    final DataProvider callback;
    
    final boolean retainFlag;
    
    final CandidateManager owner;

    ResultCallbackAdapter(CandidateManager outer, DataProvider provider, boolean result) {
        super();
        owner = outer;
        callback = provider;
        retainFlag = result;
    }

    @Override
    public void onResult(Object param, boolean flag) {
        if (flag && param != null) {
            callback.setItem(param);
            if (!retainFlag)
                owner.loadListener.onLoaded(true);
        } else
        if (!retainFlag)
            owner.loadListener.onLoaded(false);
    }
}
