/*
 * Waits for a startup check to clear, then performs a delayed show on its outer object. run polls
 * the check on the context every 100 ms and stops once it returns false or 5 seconds have passed;
 * an interrupted sleep just continues the loop. It then clears a field and calls outer.c(context).
 * Any throwable is passed with a message to l.a and o.a rather than propagating.
 */
package com.purplebrain.adbuddiz.sdk.c;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.i.l;
import com.purplebrain.adbuddiz.sdk.i.o;

final class ShowDelayedRunnable
  implements Runnable
{
  final b outer;
  final Context context;
  
  ShowDelayedRunnable(b outer, Context context)
  {
    this.outer = outer;this.context = context;
  }
  
  @Override
  public final void run()
  {
    try
    {
      long startTime = System.currentTimeMillis();
      b.access$1300().d();
      o.a("show() called right after fetch(), waiting for SDK startup.");
      // wait up to 5 seconds while the SDK is still starting up
      for (;;)
      {
        if (System.currentTimeMillis() - startTime >= 5000L) {
          break;
        }
        try
        {
          if (b.access$1200(b.f(this.context)))
          {
            Thread.sleep(100L);
            continue;
          }
        }
        catch (InterruptedException e)
        {
          continue;
        }
        break;
      }
      b.access$1300().b_3 = null;
      this.outer.c(this.context);
      return;
    }
    catch (Throwable e)
    {
      l.a("AdBuddiz._dispatchShowDelayed", null, e);
      o.a("AdBuddiz.RewardedVideo._dispatchShowDelayed() Exception: ", e);
    }
  }
}
