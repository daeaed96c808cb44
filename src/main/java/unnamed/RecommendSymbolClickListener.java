/*
 * Handles a tap on a symbol from a list labelled by source. It works like the default listener,
 * but applies the effect against the panel's recentSymbols and counts the commit only when source
 * is "recommend".
 */
package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;

/**
 * 推荐符号点击事件
 */
class RecommendSymbolClickListener implements SymbolClickListener {
    final SymbolExpressionPanel manager;

    final String source;

    RecommendSymbolClickListener(final SymbolExpressionPanel symbolExpressionPanel, String source) {
        this.manager = symbolExpressionPanel;
        this.source = source;
    }

    @Override
    public void onSymbolClick(int position, String symbol) {
        this.manager.log("symbol click :" + position + " text :" + symbol);
        if (this.manager.recentSymbols != null && symbol != null) {
            DrawableUtils.applyEffect(this.manager.recentSymbols, symbol, this.manager.context);
        }
        if (this.manager.service.ime != null) {
            // source must be non-null, because equals is called on it. Any other value still
            // commits the symbol but leaves the counter unchanged.
            if (this.source.equals("recommend")) {
                StatisticsData.getInstance(this.manager.context).recommendSymbolCommitCount++;
            }
            this.manager.service.ime.hasCommittedWord = true;
            this.manager.service.ime.onKeyActionFeedback(0);
            this.manager.service.ime.commitSymbol(symbol);
            this.manager.service.ime.hideExpressionPanel();
        }
    }
}
