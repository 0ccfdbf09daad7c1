package app.normemex.viewmodel

import android.util.Base64
import java.io.File

/** MainActivity's import of a `.allautoresponder` backup file (Base64 of the JSON), restored like a Drive backup. */
fun SplashViewModel.import(path: String) =
    restoreBackup(String(Base64.decode(File(path).readBytes(), Base64.DEFAULT), Charsets.UTF_8))
