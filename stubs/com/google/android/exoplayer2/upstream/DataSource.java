// Stand-in for ExoPlayer 2.8's DataSource (com.google.android.exoplayer2.upstream): only its Factory type,
// which media sources are made with. The stand-in reads no data.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
