/*
 * Three spellings of a name, each starting empty, not null.
 */
package cn.welbera.util;

public class ContactsUtil_SortToken
{
    public String simpleSpell = "";
    
    public String wholeSpell = "";
    
    public String chName = "";
}
