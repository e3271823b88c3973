// Stand-in for the UserXS client library: a set of licensed software components.
package com.marketxs.userxs.directory.objects.interfaces;

public interface SoftwareComponentSet extends AuthorizableEntitySet {
}
