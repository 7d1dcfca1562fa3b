// Stand-in for the maker's share wrapper (service not rebuilt): share targets.
package moncity.umengcenter.share;

public enum Platform {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
