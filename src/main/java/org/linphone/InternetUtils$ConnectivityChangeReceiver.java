package org.linphone;
