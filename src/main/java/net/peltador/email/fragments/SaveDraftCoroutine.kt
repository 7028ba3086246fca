/*
 * Inserts the email into the fragment's database through its emailDao.
 */
package net.peltador.email.fragments

import app.mail.EmailEntity

fun saveDraft(fragment:ComposeFragment, email: EmailEntity) {
    fragment.db.emailDao().insert(email)
}
