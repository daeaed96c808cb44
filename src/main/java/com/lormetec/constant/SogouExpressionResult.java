package com.lormetec.constant;

import java.util.ArrayList;
import java.util.List;

/** The keyboard's expression search result read from its XML file. */
public class SogouExpressionResult {
    private List<SogouExpression> sogouExpressions = new ArrayList<SogouExpression>();
    private int hitslength;

    public List<SogouExpression> getSogouExpressions() { return sogouExpressions; }
    public int getHitslength() { return hitslength; }
    public void setHitslength(int hitslength) { this.hitslength = hitslength; }

    public List<SogouExpression> getSogouExpressionsNoMoreThan4() {
        return new ArrayList<SogouExpression>(sogouExpressions.subList(0, Math.min(4, sogouExpressions.size())));
    }
}
