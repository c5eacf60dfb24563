package com.brinedor.phonecleaner.cpucool;

import com.a.a.c;
import com.a.a.k;

class AnimatorSetRunnable implements Runnable {
    final ViewAnimationRunnable owner;

    AnimatorSetRunnable(ViewAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Height is read when this runs, so a view not yet laid out gives 0 here.
        k ky = k.a(owner.view, "translationY", new float[]{0.0F, owner.view.getHeight() * 4});
        k kalpha = k.a(owner.view, "alpha", new float[]{0.0F});
        k krotation = k.a(owner.view, "rotation", new float[]{0.0F, 360.0F});
        c set = new c();
        set.a(ky, kalpha, krotation);
        set.b(4000L);
        set.a();
    }
}
