/*
 * Resume frame for the suspending SplashViewModel.prepareBackup: it keeps an index, an item list,
 * a current and a previous backup model, the last result and the label between suspensions, and on
 * resume hands itself back to prepareBackup.
 */
package app.normemex.viewmodel;

import app.suspend.BaseContinuation;

import com.prilavex.allautoresponder.models.BackupDataModel;

import java.util.ArrayList;

public final class BackupContinuation extends BaseContinuation {
    public final SplashViewModel owner;
    public int index;
    public ArrayList items;
    public BackupDataModel currentBackup;
    public BackupDataModel previousBackup;
    public Object result;
    public int label;

    public BackupContinuation(SplashViewModel splashViewModel, BaseContinuation completion) {
        super(completion);
        this.owner = splashViewModel;
    }

    @Override // BaseContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the high bit of label before re-entering prepareBackup; for example, label 1
        // becomes 0x80000001, and the low bits stay intact.
        this.label |= 0x80000000;
        return this.owner.prepareBackup(this);
    }
}
