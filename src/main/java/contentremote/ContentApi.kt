package contentremote

/** The content service on the API rest client (AppComponent's contentApiProvider); no caller reads it yet. */
interface ContentApi
