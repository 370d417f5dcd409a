/*
 * Plain holder of a contract name and an int photo value. The constructor sets both together and
 * setters can change them later; the class carries no JSON annotations.
 */
package com.evvoRa.contractor.module;

public class Contractor
{
    private String ContractName;
    private int AdvPhoto;

    public Contractor(String contractName, int advPhoto)
    {
        ContractName = contractName;
        AdvPhoto = advPhoto;
    }

    public String getContractName()
    {
        return ContractName;
    }

    public void setContractName(String contractName)
    {
        ContractName = contractName;
    }

    public int getAdvPhoto()
    {
        return AdvPhoto;
    }

    public void setAdvPhoto(int advPhoto)
    {
        AdvPhoto = advPhoto;
    }
}
