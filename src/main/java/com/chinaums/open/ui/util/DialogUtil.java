/*
 * Static helpers for Android toasts, dialogs and loading indicators. Loading screens and the
 * simple dialogs are handed to Common, and HandleDialogData adapters forward each button to a
 * Runnable from the caller. A cancelable loading screen gets a listener that calls
 * Common.cancelLoading. The confirm and multi-choice dialogs are built here on a Dialog with the
 * POSPassportDialog style. They fill in their layout views and close themselves around the
 * callbacks from the caller.
 */
package com.chinaums.open.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.opensdk.util.StringUtils;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogUtil {

    /**
     * 显示可取消loading
     *
     */
    public static void showCancelableLoading(Context activity) {
        // The loading text comes from a fixed string resource, and cancelling the dialog ends
        // loading through CancelLoadingListener.
        Common.showLoadingCancelable(activity, activity.getResources().getString(R.string.open_biz_page_loading),
                new CancelLoadingListener());
    }

    /**
     * 显示loading中
     */
    public static void showLoadingMessage(Context activity, int stringRes) {
        // stringRes must be a valid string resource id, since Resources.getString throws for an
        // unknown one.
        Common.showLoading(activity, activity.getResources().getString(stringRes));
    }

    /**
     * 显示toast
     */
    public static void showToast(Context activity, int messageId) {
        // Resolves the resource to text and reuses the String overload, so a resource whose text
        // is empty shows no toast.
        showToast(activity, activity.getResources()
                .getString(messageId));
    }

    /**
     * 选择机型弹框
     */
    public static void showSelectMachineTypeDialog(Context context, final Runnable confirmedRunnable, final Runnable cancelledRunnable) {
        // Both runnables are needed: each handler calls run() without a check, so a null runnable
        // throws NullPointerException only when its button is pressed.
        Common.showWithoutTitleDialog(context, context.getString(R.string.open_selectMachineType), context.getString(R.string.open_setup), context.getString(R.string.cancel),
                Gravity.CENTER, false, new HandleDialogData() {
                    @Override
                    public void handle() {
                        confirmedRunnable.run();
                    }
                }, new HandleDialogData() {
                    @Override
                    public void handle() {
                        cancelledRunnable.run();
                    }
                });
    }

    /**
     * 显示提示框
     */
    public static void showToast(Context activity, String toast) {
        // Empty text is skipped quietly instead of showing a blank toast.
        if (StringUtils.isEmpty(toast)) {
            return;
        }
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * runnable is called without a null check when the single button is handled, so callers must
     * pass a non-null one.
     */
    public static void showSingleButtonDialog(Context activity, String title, String message, String btnName, final Runnable runnable) {
        Common.showSingleBtnDialog(activity, title, message, btnName, Gravity.CENTER,
                false, new HandleDialogData() {
                    @Override
                    public void handle() {
                        runnable.run();
                    }
                });
    }

    public static void showConfirmDialog(Context activity, String title, String message, String okBtn, String cancelBtn,
                                         final HandleDialogData handleConfirm, final HandleDialogData handleCancel) {
        // Because the dialog is cancelable, the back key closes it without calling either handler.
        final Dialog dialog = new Dialog(activity, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.common_dialog);
        dialog.setCancelable(true);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        // An empty title hides the title view completely rather than leaving a blank row.
        if (!android.text.TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView content = (TextView) dialog.findViewById(R.id.content);
        content.setText(message);
        content.setGravity(Gravity.CENTER);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // An empty label keeps the button text defined in the layout.
        if (!android.text.TextUtils.isEmpty(cancelBtn)) {
            cancel.setText(cancelBtn);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed first and the handler is then called only if it is
                // non-null, so either handler may be omitted.
                dialog.dismiss();
                if (handleCancel != null) {
                    handleCancel.handle();
                }
            }
        });
        Button confirm = (Button) dialog.findViewById(R.id.btn_ok);
        if (!android.text.TextUtils.isEmpty(okBtn)) {
            confirm.setText(okBtn);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (handleConfirm != null) {
                    handleConfirm.handle();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows up to three option buttons and writes the 1-based index of the pressed one into choice
     * before runnable runs, so the runnable can read the choice. For example, options {"A","B"}
     * show two buttons and the first divider, and pressing B sets choice to 2.
     */
    public static void showMultiChoiceDialog(Context context, String title, String content, String[] options, final AtomicInteger choice, final Runnable runnable) {
        // 多个选择按钮，使用open_common_dialog
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        // Touches outside do not close it, but the back key can still cancel it, which leaves
        // choice unchanged and skips runnable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.open_common_dialog);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        tvContent.setText(content);

        Button btnFirst = (Button) dialog.findViewById(R.id.btn_prompt_first);
        Button btnSecond = (Button) dialog.findViewById(R.id.btn_prompt_second);
        Button btnThird = (Button) dialog.findViewById(R.id.btn_prompt_third);
        View lineFirst = dialog.findViewById(R.id.line_first);
        View lineSecond = dialog.findViewById(R.id.line_second);
        for (int i=0; i< options.length; i++) {
            // The layout has only three buttons, so options after the third are ignored.
            if (i> 2) {
                break ;
            }
            if (i ==0) {
                btnFirst.setText(options[0]);
                btnFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored before runnable runs, and the dialog is dismissed
                        // after it.
                        choice.set(1);
                        if (runnable !=null) {
                            runnable.run();
                        }
                        dialog.dismiss();
                    }
                });
                btnFirst.setVisibility(View.VISIBLE);
            } else if (i ==1) {
                btnSecond.setText(options[1]);

                btnSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choice.set(2);
                        if (runnable !=null) {
                            runnable.run();
                        }
                        dialog.dismiss();
                    }
                });

                btnSecond.setVisibility(View.VISIBLE);
                // The first divider appears only when a second button is shown.
                lineFirst.setVisibility(View.VISIBLE);
            } else {
                btnThird.setText(options[2]);
                btnThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choice.set(3);
                        if (runnable !=null) {
                            runnable.run();
                        }
                        dialog.dismiss();
                    }
                });

                btnThird.setVisibility(View.VISIBLE);
                // The second divider appears only when a third button is shown.
                lineSecond.setVisibility(View.VISIBLE);
            }

        }
        dialog.show();
    }

    /**
     * cancelable picks between a loading screen the user can cancel, whose listener then calls
     * Common.cancelLoading, and one the user cannot close.
     */
    public static void showLoading(Context activity, String msg, boolean cancelable) {
        if (cancelable) {
            CancelLoadingDialogListener cancelListener = new CancelLoadingDialogListener();
            Common.showLoadingCancelable(activity, msg, cancelListener);
        } else {
            Common.showLoading(activity, msg);
        }
    }
}
