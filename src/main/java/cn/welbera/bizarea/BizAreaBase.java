/*
 * Abstract parent that gives every area record a public level, starting at 0.
 */
package cn.welbera.bizarea;

public abstract class BizAreaBase {
    public int level = 0;
}
