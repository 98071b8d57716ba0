package com.branerix.fourglstudio.internal.ui;

/**
 * The parts of a VRC (version, release, customer), e.g. "B61_a_c4": version "B61", release "a",
 * customer "c4". Missing parts are empty.
 */
public class VersionReleaseCustomer
{
    private final String m_version;
    private final String m_release;
    private final String m_customer;

    /**
     * @param vrc the VRC, parts separated by '_'
     */
    public VersionReleaseCustomer( String vrc )
    {
        String[] parts = ( vrc == null ? "" : vrc.trim() ).split( "_", 3 );
        m_version = parts.length > 0 ? parts[0] : "";
        m_release = parts.length > 1 ? parts[1] : "";
        m_customer = parts.length > 2 ? parts[2] : "";
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getRelease()
    {
        return m_release;
    }

    public String getCustomer()
    {
        return m_customer;
    }

    @Override
    public String toString()
    {
        StringBuilder vrc = new StringBuilder( m_version );
        if ( m_release.length() > 0 || m_customer.length() > 0 )
        {
            vrc.append( '_' ).append( m_release );
        }
        if ( m_customer.length() > 0 )
        {
            vrc.append( '_' ).append( m_customer );
        }
        return vrc.toString();
    }
}
