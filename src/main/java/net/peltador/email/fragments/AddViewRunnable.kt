/*
 * Runnable that calls addView on the held ComposeFragment each time it runs.
 */
package net.peltador.email.fragments

class AddViewRunnable(private val fragment: ComposeFragment) : Runnable {
    override fun run() {
        fragment.addView()
    }
}
