package remote

/** Marks a NetworkBoundResource whose result is not stored on disk. */
interface RemoteOnlyResource
