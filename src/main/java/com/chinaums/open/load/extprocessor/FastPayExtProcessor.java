package com.chinaums.open.load.extprocessor;

/**
 * Quick pay for the page's order: the same quick-pay flow and answers as the pay center, under its
 * own type code.
 */
public class FastPayExtProcessor extends ShowPayCenterExtProcessor {

    @Override
    public int getType() {
        return DynamicExtProcessorType.NAVIGATOR_PAGE_FAST_PAY;
    }
}
