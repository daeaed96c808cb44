package unnamed;

import android.view.View;

import com.evrovan.dynamic.action.ActionParam;

/**
 * A template view's sogou:click: "name?key=value&key=value", name one of share, answer, search
 * (search or dial) and open (open app); a value "$key" is read from the card's data. The action
 * goes to the host's action handler.
 */
class ClickAction implements View.OnClickListener {
    final ViewAttributeBinder owner;
    final String value;

    ClickAction(ViewAttributeBinder owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        CardTemplateHost host = owner.loader != null ? owner.loader.listener : null;
        BaseActionHandler handler = host != null ? host.getActionHandler() : null;
        if (handler == null || value == null) {
            return;
        }
        int q = value.indexOf('?');
        ActionParam action = new ActionParam(q < 0 ? value : value.substring(0, q));
        if (q >= 0) {
            for (String pair : value.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String param = pair.substring(eq + 1);
                if (param.startsWith("$")) {
                    Object data = host.getValue(param.substring(1));
                    param = data != null ? data.toString() : null;
                }
                action.putParam(pair.substring(0, eq), param);
            }
        }
        switch (action.name) {
            case "share":
                handler.onShare(action);
                break;
            case "answer":
                handler.onAnswer(action);
                break;
            case "search":
                handler.onSearchOrDial(action);
                break;
            case "open":
                handler.onOpenApp(action);
                break;
        }
    }
}
