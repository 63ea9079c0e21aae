// Stand-in for ExoPlayer 2.8's RTMP extension (com.google.android.exoplayer2.ext.rtmp).
// A data source factory for media sources; the stand-in opens no RTMP connection.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public class RtmpDataSourceFactory implements DataSource.Factory {
}
