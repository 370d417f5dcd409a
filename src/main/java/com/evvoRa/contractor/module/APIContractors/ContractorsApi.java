/*
 * Wraps a single ContractorData reference, with no accessors or JSON annotations.
 */
package com.evvoRa.contractor.module.APIContractors;

public class ContractorsApi
{
    private ContractorData contractorData;

}
