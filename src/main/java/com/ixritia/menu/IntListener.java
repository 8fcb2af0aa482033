/*
 * Callback that receives the index a selector such as MapSelector reports on FIRE.
 */
package com.ixritia.menu;

public interface IntListener
{
        
        public void onSelect(int index);
         
}
