/*
 * Handles a tap on a symbol: it logs the tap and passes the symbol and the panel's
 * savedRecentSymbols to DrawableUtils.applyEffect. When the panel's service has an ime, it also
 * counts the commit, gives key feedback, commits the symbol and closes the expression panel.
 */
package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;

/**
 * 默认的符号点击事件
 */
class DefaultSymbolClickListener implements SymbolClickListener {
    final SymbolExpressionPanel manager;

    DefaultSymbolClickListener(final SymbolExpressionPanel symbolExpressionPanel) {
        this.manager = symbolExpressionPanel;
    }

    @Override
    public void onSymbolClick(int position, String symbol) {
        this.manager.log("symbol click :" + position + " text :" + symbol);
        // The effect step is skipped when either the saved list or the symbol is null, but the
        // commit below still runs.
        if (this.manager.savedRecentSymbols != null && symbol != null) {
            DrawableUtils.applyEffect(this.manager.savedRecentSymbols, symbol, this.manager.context);
        }
        // Without an ime, only the log and the effect step run: nothing is counted or committed.
        if (this.manager.service.ime != null) {
            StatisticsData.getInstance(this.manager.context).symbolCommitCount++;
            this.manager.service.ime.hasCommittedWord = true;
            this.manager.service.ime.onKeyActionFeedback(0);
            this.manager.service.ime.commitSymbol(symbol);
            this.manager.service.ime.hideExpressionPanel();
        }
    }
}
