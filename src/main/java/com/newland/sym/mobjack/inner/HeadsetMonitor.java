/*
 * Runs a low-priority background thread that acts as a single one-shot timer for a SwiperSession.
 * schedule stores a state code and an absolute deadline, and the loop calls the session method for
 * that state once the deadline passes. Only one deadline is held, so each schedule call replaces
 * the last one. Nothing fires until start has run, and stop ends the loop.
 */
package com.newland.sym.mobjack.inner;

import android.content.Intent;
import android.content.IntentFilter;

public final class HeadsetMonitor {
   /**
    * A value of zero or less means no timer is armed; any other value is an absolute time in
    * System.currentTimeMillis milliseconds.
    */
   private long deadline = -1L;
   private int pendingState = 0;
   private volatile boolean running = false;
   private volatile Thread thread;
   private SwiperSession session;

   public HeadsetMonitor(SwiperSession session) {
      this.session = session;
      this.running = false;
      this.deadline = -1L;
   }

   // Polls every 200 ms and fires the scheduled action once its deadline has passed.
   final void pollLoop() {
      this.deadline = -1L;
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.HEADSET_PLUG");

      // The thread identity check also ends an old loop once stop, or a later start, has replaced
      // the thread field.
      while(this.running && this.thread == Thread.currentThread()) {
         try {
            Thread.sleep(200L);
            if(this.deadline > 0L && this.deadline < System.currentTimeMillis()) {
               // Cleared before dispatch so each deadline fires only once. For example,
               // schedule(2, 2500) fires about 2.5 to 2.7 s later, and because 2 has no case of
               // its own it reports RESPONSE_TIMEOUT.
               this.deadline = -1L;
               switch (this.pendingState) {
                  case 0:
                     this.session.handleCardRetry();
                     break;
                  case 1:
                     this.session.handleSwipeTimeout();
                     break;
                  case 4:
                     this.session.release();
                     break;
                  default:
                     this.session.handleError(DeviceError.RESPONSE_TIMEOUT);
                     break;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public static boolean isHeadsetPlugged(Intent intent) {
      boolean plugged;
      if(intent != null) {
         int state = intent.getExtras().getInt("state");
         int microphone = intent.getExtras().getInt("microphone");
         // Needs both a positive state and a positive microphone extra; a null intent gives false.
         if(state > 0 && microphone > 0) {
            plugged = true;
         } else {
            plugged = false;
         }
      } else {
         plugged = false;
      }

      return plugged;
   }

   public final synchronized void start() {
      if(!this.running) {
         this.running = true;
         this.thread = new Thread(new MonitorTask(this));
         this.thread.setPriority(1);
         this.thread.start();
      }

   }

   public final void schedule(int state, long delay) {
      this.pendingState = state;
      // A zero or negative delay disarms the timer, which is how callers cancel a pending check.
      if(delay <= 0L) {
         this.deadline = -1L;
      } else {
         this.deadline = delay + System.currentTimeMillis();
      }
   }

   public final synchronized void stop() {
      try {
         if(this.running) {
            this.running = false;
            // Waits at most 30 ms. A loop still sleeping exits at its next check, because running
            // is now false.
            this.thread.join(30L);
            this.thread = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
