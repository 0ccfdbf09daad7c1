package app.base

/** The base activity under the package MainActivity imports. */
typealias BaseActivity<T> = app.ui.base.BaseActivity<T>
