/*
 * Reformats a digits-only EditText into groups of four separated by spaces as the user types.
 * beforeTextChanged records the old length and space count, onTextChanged copies the new text into
 * a buffer and decides whether a reformat is due, and afterTextChanged strips spaces from that
 * buffer, regroups it, moves the cursor past inserted spaces and writes the text back. The
 * formatting flag links the three callbacks: setText fires them again, and because the flag is
 * still set during that nested pass, onTextChanged clears it and the nested afterTextChanged does
 * nothing.
 */
package com.welbera.chinaums.common.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class CardNumberFormatWatcher
  implements TextWatcher
{
  private boolean formatting;
  private int previousLength;
  private StringBuffer digitsBuffer = new StringBuffer();
  int currentLength = 0;
  String formatted = "";
  private EditText editText = null;
  int cursorPos;
  int spaceCount = 0;

  public CardNumberFormatWatcher(EditText editText)
  {
    this.formatting = false;
    this.editText = editText;
    // Only digits can be typed, so any spaces in the text come from this watcher's own setText.
    editText.setKeyListener(new DigitsKeyListener());
  }

  // Splits the digits into groups of four separated by spaces; returns the number of spaces
  public int formatWithSpaces(String originalString, EditText editText2)
  {
    int count = 0;
    this.formatted = "";
    // Example: "123456789" appends "1234 " at i=4, then "5678 " at i=8, which is also the last
    // index and adds "9", giving "1234 5678 9" and count 2; "12345678" gives "1234 5678" and count
    // 1; an empty string gives "" and 0.
    for (int i = 0; i < originalString.length(); i++) {
      if ((i % 4 == 0) && (i != 0)) {
        String find = originalString.substring(i - 4, i);
        this.formatted = (this.formatted + find + " ");
        count++;
      }
      if (i == originalString.length() - 1) {
        String find = originalString.substring(i - i % 4);
        this.formatted += find;
      }
    }
    return count;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (this.formatting)
    {
      // Cursor position in the freshly edited text, before it is regrouped.
      this.cursorPos = this.editText.getSelectionEnd();
      int i = 0;
      // Drops spaces left over from the previous formatting so that only digits are regrouped.
      while (i < this.digitsBuffer.length()) {
        if (this.digitsBuffer.charAt(i) == ' ') {
          this.digitsBuffer.deleteCharAt(i);
          continue;
        }
        i++;
      }
      int spaceCountNew = formatWithSpaces(this.digitsBuffer.toString(), 
        this.editText);

      // Example: "1234" plus a typed "5" gives cursor 5, previousLength 4 and formatted "1234 5"
      // (length 6), so the cursor moves to 6, past the new space.
      if ((this.formatted.length() > this.previousLength) && (this.cursorPos % 5 == 0))
      {
        this.cursorPos += 1;
      }
      // Moves the cursor by each added space when it sits at or near the end; in the example above
      // this gives 7.
      if ((spaceCountNew > this.spaceCount) && 
        (this.cursorPos >= this.formatted.length() - 1)) {
        this.cursorPos += spaceCountNew - this.spaceCount;
      }
      // Keeps setSelection within the new text; the example's 7 becomes 6.
      if (this.cursorPos > this.formatted.length())
        this.cursorPos = this.formatted.length();
      else if (this.cursorPos < 0) {
        this.cursorPos = 0;
      }
      this.editText.setText(this.formatted);
      Selection.setSelection(this.editText.getText(), this.cursorPos);
      this.formatting = false;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    this.formatted = "";
    // The old length includes spaces, which is what the grown-text test in afterTextChanged
    // compares against.
    this.previousLength = s.length();

    if (this.digitsBuffer.length() > 0) {
      // Empties the buffer so that onTextChanged leaves it holding exactly the new text.
      this.digitsBuffer.delete(0, this.digitsBuffer.length());
    }
    this.spaceCount = 0;
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == ' ')
        this.spaceCount += 1;
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.currentLength = s.length();
    // Appends the whole new text, not only the inserted characters.
    this.digitsBuffer.append(s.toString());
    // A reformat happens only when the length changed, there are more than 3 characters, and no
    // rewrite is already in progress.
    if ((this.currentLength != this.previousLength) && (this.currentLength > 3) && 
      (!this.formatting))
      this.formatting = true;
    else
      this.formatting = false;
  }
}
