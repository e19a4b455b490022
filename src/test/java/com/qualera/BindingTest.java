/*
 * Checks that the top bar layout, inflated through DataBindingUtil, gives a generated binding that
 * exposes its title view. It also checks that the same binding object can be looked up again from
 * its root view.
 */
package com.qualera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.qualera.databinding.ViewTopbarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    @Test
    public void inflatesLayoutThroughDataBindingUtil() {
        ViewTopbarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.view_topbar, null, false);
        assertNotNull(binding.tvTitle);
        // assertSame shows that getBinding returns the existing binding rather than creating a new
        // one.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
